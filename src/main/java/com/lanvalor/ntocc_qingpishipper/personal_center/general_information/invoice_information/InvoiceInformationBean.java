/*
 * Holds the invoice-information list: data wraps records, each an invoicing profile with title,
 * tax registration number, bank and bank name, account, registered address and phone, type and
 * type name, receiver details and a default flag. Unlike the other list beans, each record is
 * Serializable and has setters for most fields, so one record can be built or edited locally and
 * handed on whole. The display names bankName, typeName and receiverUserName have getters only, so
 * they come only from the response.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import java.io.Serializable;
import java.util.List;

public class InvoiceInformationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
     * removing a field changes it and stops instances serialized under the earlier shape from
     * being read back.
     */
    public static class RecordsBean implements Serializable {

        private String code;
        private String invoiceTitle;
        private String taxRegistrationNumber;
        private String bank;
        /**
         * Editing bank through setBank does not touch bankName, so after an edit the two can
         * disagree until the record is reloaded.
         */
        private String bankName;
        private String accountNumber;
        private String registeredAddress;
        private String registeredFixedPhone;
        private String type;
        /**
         * Likewise setType leaves typeName as it was.
         */
        private String typeName;
        private String receiver;
        private String receiverUserCode;
        private String receiverUserName;
        /**
         * 1 默认
         */
        private int isInvoiceDefault;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getTaxRegistrationNumber() {
            return taxRegistrationNumber;
        }

        public void setTaxRegistrationNumber(String taxRegistrationNumber) {
            this.taxRegistrationNumber = taxRegistrationNumber;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public String getRegisteredFixedPhone() {
            return registeredFixedPhone;
        }

        public void setRegisteredFixedPhone(String registeredFixedPhone) {
            this.registeredFixedPhone = registeredFixedPhone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverUserCode() {
            return receiverUserCode;
        }

        public void setReceiverUserCode(String receiverUserCode) {
            this.receiverUserCode = receiverUserCode;
        }

        public String getReceiverUserName() {
            return receiverUserName;
        }

        /**
         * An absent flag leaves 0, which is not the default marker 1, so a record counts as
         * non-default unless the response says otherwise.
         */
        public int getIsInvoiceDefault() {
            return isInvoiceDefault;
        }

        public void setIsInvoiceDefault(int isInvoiceDefault) {
            this.isInvoiceDefault = isInvoiceDefault;
        }
    }
}
