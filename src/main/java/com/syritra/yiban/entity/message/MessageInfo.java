/*
 * Holds one page of message-centre entries. Each MessageBean carries the display fields, a read
 * state, a push time and the link a tap follows. Apart from readState, every field is fixed after
 * parsing, since only that one has a setter.
 */
package com.syritra.yiban.entity.message;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the message centre. list must not be null: the screen calls size() on it (a page of
 * fewer than 20 ends the list).
 */
public class MessageInfo implements Serializable {

    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }

    public static class MessageBean implements Serializable {

        /**
         * Numeric, sent back as a string when the message is marked read.
         */
        private String id;
        /**
         * 1 loads iconUrl; any other type shows the fixed icon.
         */
        private int msgType;
        private String iconUrl;
        /**
         * 0: unread, 1: read.
         */
        private int readState;
        private String msgName;
        private int subMsgType;
        private String msgContext;
        /**
         * Epoch seconds.
         */
        private long pushTime;
        /**
         * A "yiban://" route or a web URL.
         */
        private String jumpLink;

        public String getId() {
            return id;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getReadState() {
            return readState;
        }

        /**
         * Lets the screen switch a row to read (1) locally after marking it read, without
         * reloading the page.
         */
        public void setReadState(int readState) {
            this.readState = readState;
        }

        public String getMsgName() {
            return msgName;
        }

        public int getSubMsgType() {
            return subMsgType;
        }

        public String getMsgContext() {
            return msgContext;
        }

        /**
         * Seconds, not milliseconds: multiply by 1000 before handing it to APIs that take epoch
         * milliseconds, so 60 becomes 60000.
         */
        public long getPushTime() {
            return pushTime;
        }

        public String getJumpLink() {
            return jumpLink;
        }

    }
}
