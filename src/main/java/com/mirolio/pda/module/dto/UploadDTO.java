/*
 * Upload reply: uploadSuccess finds the local head by orderno and stores billno as its tradeno.
 */
package com.mirolio.pda.module.dto;

/**
 * @Description: 上传返回的数据
 */
public class UploadDTO {

    public String orderno;
    public String billno;

}
