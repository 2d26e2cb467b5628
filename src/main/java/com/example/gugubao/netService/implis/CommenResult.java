/*
 * Default ResultListener behaviour for a view. Errors hide the progress bar and show a fixed
 * server-error toast, and failures toast the server's message. isToast and isLoading both return
 * true, so a subclass overrides them to silence either effect.
 */
package com.example.gugubao.netService.implis;

import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.ShowToastLoadingRes;

public abstract class CommenResult<T> implements ShowToastLoadingRes<T> {

    private Viewable viewable;

    public CommenResult(Viewable viewable) {
        this.viewable = viewable;
    }

    @Override
    public void errorHandle(String response, Exception e) {
        e.printStackTrace();
        if(isLoading()){//showLoading
            viewable.hideProgressBar();
        }
        if(isToast()){
            viewable.showToast("服务器异常");
        }

    }
    @Override
    public void fail(String code, String message) {
        // A failure message that is null, empty or the literal text null is dropped; the code
        // argument is not used.
        if(!(message==null||message.length()==0||"null".equals(message))){
            if(isToast()){
                viewable.showToast(message);
            }
        }

    }
    @Override
    public boolean isToast() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return true;
    }
}
