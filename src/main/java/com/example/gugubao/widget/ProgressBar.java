/*
 * Shows a loading dialog: a centred spinning image on a transparent background, with a message or
 * percentage text. The widgets are built in initWidget; onStart starts the animation and shows the
 * stored message, and onStop stops the animation. The framework's own cancel is switched off, and
 * back-key dismissal goes through onKey, gated by the cancelable field. Callers can push
 * percentage progress through showProgress and learn about back-key dismissal through
 * OnBackKeyDismissListener.
 */
package com.example.gugubao.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.utils.BitmapUtils;

public class ProgressBar extends ProgressDialog implements
		DialogInterface.OnKeyListener {

	private DialogInterface.OnKeyListener mOnKeyListener;
	/**
	 * Controls only back-key dismissal in onKey; the framework-level cancel stays off because
	 * initWidget calls super.setCancelable(false).
	 */
	private boolean cancelable = true;
	private int progress;
	public ProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}

	@Override
	public void onStart() {
		// The stored message is applied on every start, so a setMessage made before show takes
		// effect when the dialog appears.
		msgText.setText(msg);
		mImg.startAnimation(mAnim);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mImg.clearAnimation();
		super.onStop();
	}

	private Animation mAnim;
	private ImageView mImg;
	private OnBackKeyDismissListener mBKDListener;
	private TextView msgText;
	String msg = "请稍后";
	
	public ProgressBar(Context context ,int theme) {
		super(context , theme);
		initWidget();
	}
	
	private Bitmap bitmap;
	
	private void initWidget() {
		setContentView(R.layout.progressbar);
		msgText = (TextView) findViewById(R.id.progresDialogMsgText);
		mImg = (ImageView) findViewById(R.id.progressDialogImg);
		bitmap = BitmapUtils.decodeSampledBitmapFromResource(getContext().getResources(), R.drawable.loading, 60, 60);
		mImg.setImageBitmap(bitmap);
		// Only the superclass setting is turned off here; the overridden setCancelable below
		// records the flag without touching the framework.
		super.setCancelable(false);
		super.setOnKeyListener(this);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.progress_dialog);
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void showProgress(long totle,long number0) {
		
		// Example: totle 200 and number0 50 give 50*100/200 = 25, shown as "25 %". With totle 0
		// the float division gives Infinity (cast to Integer.MAX_VALUE), or NaN (cast to 0) when
		// number0 is also 0.
		int progress0 = (int) ((float)number0 * 100 / totle);
		if(progress0!= progress) {
			progress = progress0;
			// msgText is null until initWidget has run, so progress is recorded but not shown
			// before then.
			if (msgText != null) {
				msgText.setText(progress + " %");
			}
		}
	}
	
	@Override
	public void setMessage(CharSequence message) {
		// The message is only stored here; it reaches the screen at the next onStart.
		msg = message.toString();
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean flag = false;
		// The result from mOnKeyListener is kept unless the back-key branch below forces true.
		if (mOnKeyListener != null)
			flag = mOnKeyListener.onKey(dialog, keyCode, event);
		// The back key dismisses the dialog only while it is showing and cancelable is true, then
		// notifies mBKDListener.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && cancelable) {
			this.dismiss();
			if (mBKDListener != null) {
				mBKDListener.onDismissByPressBackKey();
			}
			flag = true;
		}
		return flag;
	}

	public void setOnBackKeyDismissListener(OnBackKeyDismissListener listener) {
		mBKDListener = listener;
	}

	public interface OnBackKeyDismissListener {
		public void onDismissByPressBackKey();
	}
}
