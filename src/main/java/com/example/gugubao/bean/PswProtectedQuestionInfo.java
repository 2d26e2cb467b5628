package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of CrmCustomer.GetWithdrawQuestions: the texts of the customer's security questions
 * under CrmCustomerGetWithdrawQuestions.info. Parsed with Gson, so field names are the JSON keys.
 */
public class PswProtectedQuestionInfo {

    private CrmCustomerGetWithdrawQuestionsBean CrmCustomerGetWithdrawQuestions;

    public CrmCustomerGetWithdrawQuestionsBean getCrmCustomerGetWithdrawQuestions() {
        return CrmCustomerGetWithdrawQuestions;
    }

    public static class CrmCustomerGetWithdrawQuestionsBean {

        private List<String> info;

        public List<String> getInfo() {
            return info;
        }
    }
}
