/*
 * Holds the reply that WithdrawalActivity.success reads after the withdrawal-verification request:
 * a status and message around a DataBean, which nests a DtoBean, which nests an OutBankCardBean.
 * Every class is a plain mutable holder with no logic, so each field stays null (status stays 0)
 * until the JSON mapping or a setter fills it. The activity keeps only the DataBean, and only when
 * it is non-null, then copies six of its strings into the form map that starts the
 * fund-verification screen.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

/**
 * Top-level envelope; the activity decides what to do from data alone, not from status or msg.
 */
public class VerificationBean {

    private String msg;
    /**
     * When this is null, WithdrawalActivity.success stops after hiding the dialog: no verification
     * screen is started.
     */
    private DataBean data;
    /**
     * Stays 0 when the reply has no status, since an int cannot be null.
     */
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Payload for the verification launch; getFormData reads orderid, p2PCode, thirdCustId,
     * custAccId, mobile and orig from it, and any of those left null goes into the HashMap as a
     * null value.
     */
    public static class DataBean {

        /**
         * Identifiers are all kept as Strings, so leading zeros and long digit runs survive as
         * text, and nothing here parses or range-checks them.
         */
        private String orderid;
        /**
         * Read through getP2PCode and put into the launch map under the key "P2PCode", whose case
         * differs from this field's name.
         */
        private String p2PCode;
        private String thirdCustId;
        private String custAccId;
        private String idType;
        private String idNo;
        /**
         * This is the mobile number the launch map uses, not OutBankCardBean.mobile.
         */
        private String mobile;
        private String name;
        private String p2PType;
        private String notifyUrl;
        private String returnurl;
        /**
         * Copied unchanged into the launch map under the key "orig".
         */
        private String orig;
        /**
         * Null when the reply leaves it out, so check it before reading any of its fields.
         */
        private DtoBean dto;
        private String type;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getP2PCode() {
            return p2PCode;
        }

        public void setP2PCode(String p2PCode) {
            this.p2PCode = p2PCode;
        }

        public String getThirdCustId() {
            return thirdCustId;
        }

        public void setThirdCustId(String thirdCustId) {
            this.thirdCustId = thirdCustId;
        }

        public String getCustAccId() {
            return custAccId;
        }

        public void setCustAccId(String custAccId) {
            this.custAccId = custAccId;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getP2PType() {
            return p2PType;
        }

        public void setP2PType(String p2PType) {
            this.p2PType = p2PType;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public String getReturnurl() {
            return returnurl;
        }

        public void setReturnurl(String returnurl) {
            this.returnurl = returnurl;
        }

        public String getOrig() {
            return orig;
        }

        public void setOrig(String orig) {
            this.orig = orig;
        }

        public DtoBean getDto() {
            return dto;
        }

        public void setDto(DtoBean dto) {
            this.dto = dto;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Nested holder for account and amount details; its accessors are not in the same order as
         * its fields, so find them by name when editing.
         */
        public static class DtoBean {

            private String tranNetMemberCode;
            private String outSubAcctNo;
            /**
             * Amount and commission are Strings, so any arithmetic needs a conversion first, as
             * WithdrawalActivity does with BigDecimal for the entered amount.
             */
            private String applyTakeCashAmt;
            private String takeCashCommission;
            private String ccy;
            private String takeCashAcctNo;
            private String takeCashAcctName;
            private String messageOrderNo;
            private String messageCheckCode;
            /**
             * The only nested object at this level; it can be null in the same way as dto.
             */
            private OutBankCardBean outBankCard;
            private String subAcctNo;
            private String outAccountCode;
            private String subAcctName;

            public String getTranNetMemberCode() {
                return tranNetMemberCode;
            }

            public void setTranNetMemberCode(String tranNetMemberCode) {
                this.tranNetMemberCode = tranNetMemberCode;
            }
            public OutBankCardBean getOutBankCard() {
                return outBankCard;
            }

            public void setOutBankCard(OutBankCardBean outBankCard) {
                this.outBankCard = outBankCard;
            }
            /**
             * Innermost holder: four strings for the member behind the card.
             */
            public static class OutBankCardBean {

                private String memberGlobalType;
                private String memberName;
                private String memberGlobalId;
                /**
                 * Shares its name with DataBean.mobile, but the two are separate values.
                 */
                private String mobile;

                public String getMemberGlobalType() {
                    return memberGlobalType;
                }

                public void setMemberGlobalType(String memberGlobalType) {
                    this.memberGlobalType = memberGlobalType;
                }

                public String getMemberName() {
                    return memberName;
                }

                public void setMemberName(String memberName) {
                    this.memberName = memberName;
                }

                public String getMemberGlobalId() {
                    return memberGlobalId;
                }

                public void setMemberGlobalId(String memberGlobalId) {
                    this.memberGlobalId = memberGlobalId;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }

            public String getSubAcctNo() {
                return subAcctNo;
            }

            public void setSubAcctNo(String subAcctNo) {
                this.subAcctNo = subAcctNo;
            }

            public String getOutSubAcctNo() {
                return outSubAcctNo;
            }

            public void setOutSubAcctNo(String outSubAcctNo) {
                this.outSubAcctNo = outSubAcctNo;
            }

            public String getApplyTakeCashAmt() {
                return applyTakeCashAmt;
            }

            public void setApplyTakeCashAmt(String applyTakeCashAmt) {
                this.applyTakeCashAmt = applyTakeCashAmt;
            }

            public String getOutAccountCode() {
                return outAccountCode;
            }

            public void setOutAccountCode(String outAccountCode) {
                this.outAccountCode = outAccountCode;
            }

            public String getTakeCashCommission() {
                return takeCashCommission;
            }

            public void setTakeCashCommission(String takeCashCommission) {
                this.takeCashCommission = takeCashCommission;
            }

            public String getCcy() {
                return ccy;
            }

            public void setCcy(String ccy) {
                this.ccy = ccy;
            }

            public String getTakeCashAcctNo() {
                return takeCashAcctNo;
            }

            public void setTakeCashAcctNo(String takeCashAcctNo) {
                this.takeCashAcctNo = takeCashAcctNo;
            }

            public String getTakeCashAcctName() {
                return takeCashAcctName;
            }

            public void setTakeCashAcctName(String takeCashAcctName) {
                this.takeCashAcctName = takeCashAcctName;
            }

            public String getMessageOrderNo() {
                return messageOrderNo;
            }

            public void setMessageOrderNo(String messageOrderNo) {
                this.messageOrderNo = messageOrderNo;
            }

            public String getMessageCheckCode() {
                return messageCheckCode;
            }

            public void setMessageCheckCode(String messageCheckCode) {
                this.messageCheckCode = messageCheckCode;
            }

            /**
             * Like every accessor here, this returns whatever was stored, null included, with no
             * trimming or copying.
             */
            public String getSubAcctName() {
                return subAcctName;
            }

            public void setSubAcctName(String subAcctName) {
                this.subAcctName = subAcctName;
            }
        }
    }
}
