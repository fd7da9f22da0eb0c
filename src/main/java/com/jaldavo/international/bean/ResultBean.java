/*
 * Generic reply envelope: data is typed by T, beside status code rc and message msg.
 */
package com.jaldavo.international.bean;

import java.io.Serializable;

/**
 * 服务器返回的基本信息
 *
 */
public class ResultBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

    public int rc; //状态码
	
	public T data;

    public String msg; //服务器提示信息
}
