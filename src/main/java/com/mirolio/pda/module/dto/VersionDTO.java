/*
 * Version info with an Integer versionCode and a String versionName, extending Base.
 */
package com.mirolio.pda.module.dto;

public class VersionDTO extends Base{
    public Integer versionCode;
    public String versionName;
}
