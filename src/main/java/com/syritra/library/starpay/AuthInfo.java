/*
 * Immutable value for the buyer's identity, built by setting fields on a Builder and calling
 * build. Every field left unset stays null, and ApiHost.getPayPageUrl sends each null one as an
 * empty query parameter.
 */
package com.syritra.library.starpay;

/**
 * The buyer's identity handed to the pay page: WeChat openId and unionId, nickname and avatar URL.
 */
public final class AuthInfo {
    private final String openId;
    private final String unionId;
    private final String nickName;
    private final String avatar;

    /**
     * Copies the builder's values at build time, so later builder changes do not reach an AuthInfo
     * already built.
     */
    private AuthInfo(Builder builder) {
        this.openId = builder.openId;
        this.unionId = builder.unionId;
        this.nickName = builder.nickName;
        this.avatar = builder.avatar;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public static final class Builder {
        private String openId;
        private String unionId;
        private String nickName;
        private String avatar;

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        /**
         * Each call makes a new AuthInfo, so one builder can produce several with different
         * fields.
         */
        public AuthInfo build() {
            return new AuthInfo(this);
        }
    }
}
