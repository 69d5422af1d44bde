/*
 * Holds one server reply as public fields with plain getters. toString joins all four values and
 * uses data's own toString, so a null data prints as null.
 */
package cn.galnefen.commonlib.mvp.respose;

/** 服务端返回的统一结构 {success, code, errorMsg, data} */
public class BaseResponse<T> {

    public boolean success;
    public String code;
    public String errorMsg;
    public T data;

    public boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{success=" + success + ", code='" + code + "', errorMsg='" + errorMsg + "', data=" + data + "}";
    }
}
