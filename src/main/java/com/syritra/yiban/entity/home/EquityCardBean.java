/*
 * Holds a rule text, a service URL, and a list of invitation cards, each with an id, an end time
 * as a long, and an int status. Neither class implements Serializable, unlike the sibling beans,
 * so neither can go through Java serialization as is. The card fields have only getters, so they
 * keep default values unless written at field level.
 */
package com.syritra.yiban.entity.home;

import java.util.List;

public class EquityCardBean {

    private String customerServiceUrl;
    private String ruleDesc;
    private List<InvitationCardsBean> invitationCards;

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public List<InvitationCardsBean> getInvitationCards() {
        return invitationCards;
    }

    public void setInvitationCards(List<InvitationCardsBean> invitationCards) {
        this.invitationCards = invitationCards;
    }

    public static class InvitationCardsBean {

        private int id;
        /**
         * Stored as a long, unlike the string end times in BookListBean, so callers need a
         * different conversion to compare it.
         */
        private long validEndTime;//有效时间
        private int status;

        public int getId() {
            return id;
        }

        public long getValidEndTime() {
            return validEndTime;
        }

        public int getStatus() {
            return status;
        }

    }
}
