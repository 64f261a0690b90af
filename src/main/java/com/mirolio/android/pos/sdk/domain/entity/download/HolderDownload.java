package com.mirolio.android.pos.sdk.domain.entity.download;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

/**
 * 下载库实体包的标记，本包下的类都建表，它自己也是一张表
 */
public class HolderDownload extends BaseEntity {
}
