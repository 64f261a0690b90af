package com.mirolio.android.pos.sdk.domain.entity.upload;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

/**
 * 上传库实体包的标记，本包下的类都建表，它自己也是一张表
 */
public class HolderUpload extends BaseEntity {
}
