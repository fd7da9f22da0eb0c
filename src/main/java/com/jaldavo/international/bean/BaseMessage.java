/*
 * Holds VersionMessage, four string fields carried as the data of BaseBean.VersionBean.
 */
package com.jaldavo.international.bean;

/**
 * 基础消息
 *
 */
public class BaseMessage {
    /**
     * 版本号信息
     */
    public class VersionMessage {
        public String version;
        public String ver;
        public String des;
        public String path;
    }
}
