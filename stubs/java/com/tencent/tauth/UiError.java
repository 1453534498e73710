// Stand-in for the QQ SDK (com.tencent.tauth): an error answer.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
