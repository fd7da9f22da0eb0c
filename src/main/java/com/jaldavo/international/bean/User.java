/*
 * User fields in one flat class, including current and new password and phone values, with no
 * logic; unset fields stay null or zero.
 */
package com.jaldavo.international.bean;

/**
 * 用户信息
 */
public class User {
    public String email;          //邮箱
    public String sesn;           //session
    public int id;
    public String acnt;
    public String mobi;           //手机号
    public String mcod;
    public String rmrk;
    public String pswd;           //密码
    public String npswd;            //新密码
    public String nmobi;            //新手机号
    public String snum;
}
