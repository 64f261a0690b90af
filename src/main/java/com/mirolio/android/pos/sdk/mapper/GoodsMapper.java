/*
 * Binds BaseMapper's reflective CRUD statements to the Goods entity and its table.
 */
package com.mirolio.android.pos.sdk.mapper;

import com.mirolio.android.pos.sdk.domain.entity.download.goods.Goods;

import java.sql.Connection;

public class GoodsMapper extends BaseMapper<Goods>{

	public GoodsMapper(Connection connection){
		super(connection);
	}
}
