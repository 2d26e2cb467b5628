package com.example.gugubao.bean;

/**
 * Response of CrmCustomer.GetQrcodePage: the absolute URL of the customer's invitation QR code
 * image under CrmCustomerGetQrcodePage.path. Parsed with Gson, so field names are the JSON keys.
 */
public class ThinkchangeInfo {

    private CrmCustomerGetQrcodePageBean CrmCustomerGetQrcodePage;

    public CrmCustomerGetQrcodePageBean getCrmCustomerGetQrcodePage() {
        return CrmCustomerGetQrcodePage;
    }

    public static class CrmCustomerGetQrcodePageBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
