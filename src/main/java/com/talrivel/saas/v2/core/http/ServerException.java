/*
 * A checked exception whose message ResponseListener.onError shows to the user unchanged.
 */
package com.talrivel.saas.v2.core.http;

/**
 * <p>描述：服务端异常，message用户提示</p>
 */
public class ServerException extends Exception {
    public ServerException(String msg){
        super(msg);
    }
}
