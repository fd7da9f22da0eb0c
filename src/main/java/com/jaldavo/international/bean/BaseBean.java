/*
 * Wraps VersionBean, a reply envelope whose data is a BaseMessage.VersionMessage, alongside rc and
 * msg.
 */
package com.jaldavo.international.bean;

/**
 * 基础bean
 *
 */
public class BaseBean {
    /**
     * 版本对象
     */
    public class VersionBean {
        public int rc;           //状态码

        public String msg;

        public BaseMessage.VersionMessage data;
    }
}
