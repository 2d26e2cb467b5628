/*
 * Holds one order's detail as a tree of plain objects. OrderDetailInfo carries a customer id and
 * an AppPageOrderDetailBean, which carries a version string and an InfoBean with the order's
 * recipient, price and status fields and a list of SOItemsBean items. Nothing here fills the
 * objects itself: values arrive through the setters, and readers walk
 * getAppPageOrderDetail().getInfo(). The one derived value is InfoBean.getTextStatus, which turns
 * the ExtStatus label, the Status string and the CanRemark flag into an int display code.
 */
package com.example.gugubao.bean;

import java.util.List;

public class OrderDetailInfo {

	/**
	 * Null until setAppPageOrderDetail runs, so callers chaining getAppPageOrderDetail().getInfo()
	 * must check it first.
	 */
	private AppPageOrderDetailBean AppPageOrderDetail;
	/**
	 * Primitive int, so a customer id that was never set reads as 0 rather than null.
	 */
	private int customerId;

	public AppPageOrderDetailBean getAppPageOrderDetail() {
		return AppPageOrderDetail;
	}

	public void setAppPageOrderDetail(AppPageOrderDetailBean AppPageOrderDetail) {
		this.AppPageOrderDetail = AppPageOrderDetail;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	/**
	 * Middle layer between the outer object and InfoBean; version and info are independent and
	 * both start null.
	 */
	public static class AppPageOrderDetailBean {

		private String version;
		private InfoBean info;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public InfoBean getInfo() {
			return info;
		}

		public void setInfo(InfoBean info) {
			this.info = info;
		}

		/**
		 * Flat record of one order. getTextStatus is its only method that computes rather than
		 * returns a field, and it reads ExtStatus, Status and CanRemark at call time, so its
		 * result follows whatever the setters last stored.
		 */
		public static class InfoBean {
			private String RecvFullAddress;
			private String SONO;
			/**
			 * CanRemark is read by getTextStatus to split status[2] and status[3] into codes 3 and
			 * 4.
			 */
			private boolean CanRemark;
			private boolean CanReturnRo;
			/**
			 * Status is read by getTextStatus: only the exact string "OutStock" moves a status[1]
			 * order from code 1 to 2.
			 */
			private String Status;
			private String ProductType;
			private String RecvPerson;
			private String RecvPhone;
			private String RecvAddress;
			/**
			 * Labels matched against ExtStatus by position 0 to 5; reordering or editing an entry
			 * changes which code each label yields. The field is per instance, and a local
			 * variable in getTextStatus shares its name, hence the this.status there.
			 */
			String[] status = {"待付款","待返现","返现中","返现成功","已作废","已退货"};
			private int RecvAreaID;
			private boolean IsDefaultAddress;
			/**
			 * The amount fields are doubles stored as given; nothing here relates TotalPrice,
			 * ShipPrice, EffectivePricePay and NotCashableAmountPay to each other.
			 */
			private double TotalPrice;
			private double ShipPrice;
			private double EffectivePricePay;
			private double NotCashableAmountPay;
			private String ShipTypeID;
			private String ExtStatus;
			private String ReturnShipAddress;
			/**
			 * Returned by getTextStatus when ExtStatus matches none of the labels; it starts at
			 * -1, and this class has no setter or other assignment for it.
			 */
			private int textStatus = -1;

			public String getRecvFullAddress() {
				return RecvFullAddress;
			}

			public void setRecvFullAddress(String recvFullAddress) {
				RecvFullAddress = recvFullAddress;
			}

			public String getExtStatus() {
				return ExtStatus;
			}

			public void setExtStatus(String extStatus) {
				ExtStatus = extStatus;
			}


			public String getShipTypeID() {
				return ShipTypeID;
			}

			public void setShipTypeID(String shipTypeID) {
				ShipTypeID = shipTypeID;
			}

			/**
			 * Item list, null until setLSoItem; the getter returns this same list object, so
			 * changes made through it are seen by this InfoBean.
			 */
			private List<SOItemsBean> LSoItem;

			/**
			 * Maps ExtStatus to a display code; unknown values give textStatus.
			 */
			public int getTextStatus() {
				// Branches are tested top to bottom and the first match wins. equals is called on
				// the label, so a null ExtStatus throws nothing and falls through to textStatus.
				int status;
				if(this.status[0].equals(getExtStatus())){
					status = 0;
				} else if(this.status[1].equals(getExtStatus())){
					// Example: ExtStatus equal to status[1] with Status "OutStock" gives 2; with
					// any other Status, including null, it gives 1.
					status = "OutStock".equals(getStatus())?2:1;
				}else if(this.status[2].equals(getExtStatus()) || this.status[3].equals(getExtStatus()) ){
					// status[2] and status[3] share this branch: CanRemark true gives 3, false
					// gives 4, so the code doesn't show which label matched.
					status = CanRemark?3:4;
				}else if( this.status[4].equals(getExtStatus()) || this.status[5].equals(getExtStatus()) ){
					// status[4] and status[5] both give 5; read ExtStatus itself if the two must
					// be told apart.
					status = 5;
				}else {
					// Example: an ExtStatus of null or of a label with a trailing space returns -1
					// while textStatus keeps its initial value.
					status = textStatus;
				}
				return status;
			}

			/**
			 * 已出库用于判断订单状态
			 */
			public String getStatus() {
				return Status;
			}

			public void setStatus(String status) {
				Status = status;
			}

			/**
			 * CreateTime is kept as a plain string; no date parsing or checking happens here.
			 */
			private String CreateTime;

			public String getProductType() {
				return ProductType;
			}

			public void setProductType(String ProductType) {
				this.ProductType = ProductType;
			}

			public String getRecvPerson() {
				return RecvPerson;
			}

			public void setRecvPerson(String RecvPerson) {
				this.RecvPerson = RecvPerson;
			}

			public String getRecvPhone() {
				return RecvPhone;
			}

			public void setRecvPhone(String RecvPhone) {
				this.RecvPhone = RecvPhone;
			}

			public String getRecvAddress() {
				return RecvAddress;
			}

			public void setRecvAddress(String RecvAddress) {
				this.RecvAddress = RecvAddress;
			}

			public int getRecvAreaID() {
				return RecvAreaID;
			}

			public void setRecvAreaID(int RecvAreaID) {
				this.RecvAreaID = RecvAreaID;
			}

			/**
			 * The getter is isIsDefaultAddress: the JavaBean is-prefix added to the property name
			 * IsDefaultAddress, which keeps it paired with setIsDefaultAddress.
			 */
			public boolean isIsDefaultAddress() {
				return IsDefaultAddress;
			}

			public void setIsDefaultAddress(boolean IsDefaultAddress) {
				this.IsDefaultAddress = IsDefaultAddress;
			}

			public double getTotalPrice() {
				return TotalPrice;
			}

			public void setTotalPrice(double TotalPrice) {
				this.TotalPrice = TotalPrice;
			}

			public double getEffectivePricePay() {
				return EffectivePricePay;
			}

			public void setEffectivePricePay(double EffectivePricePay) {
				this.EffectivePricePay = EffectivePricePay;
			}

			public double getShipPrice() {
				return ShipPrice;
			}

			public void setShipPrice(double ShipPrice) {
				this.ShipPrice = ShipPrice;
			}

			public double getNotCashableAmountPay() {
				return NotCashableAmountPay;
			}

			public void setNotCashableAmountPay(double NotCashableAmountPay) {
				this.NotCashableAmountPay = NotCashableAmountPay;
			}

			public String getReturnShipAddress() {
				return ReturnShipAddress;
			}

			public void setReturnShipAddress(String ReturnShipAddress) {
				this.ReturnShipAddress = ReturnShipAddress;
			}

			public String getSONO() {
				return SONO;
			}

			public void setSONO(String SONO) {
				this.SONO = SONO;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String CreateTime) {
				this.CreateTime = CreateTime;
			}

			public boolean isCanReturnRo() {
				return CanReturnRo;
			}

			public void setCanReturnRo(boolean CanReturnRo) {
				this.CanReturnRo = CanReturnRo;
			}

			public boolean isCanRemark() {
				return CanRemark;
			}

			public void setCanRemark(boolean CanRemark) {
				this.CanRemark = CanRemark;
			}

			public List<SOItemsBean> getLSoItem() {
				return LSoItem;
			}

			public void setLSoItem(List<SOItemsBean> LSoItem) {
				this.LSoItem = LSoItem;
			}

		}
	}
}
