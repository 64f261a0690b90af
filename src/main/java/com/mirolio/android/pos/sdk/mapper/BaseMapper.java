/*
 * Builds INSERT, SELECT, DELETE and UPDATE statements by reflection over an entity class and runs
 * them through OrmUtil on the shared Connection. The class's simple name is the table name and its
 * field names are the columns. A subclass fixes the entity type through its generic argument, and
 * the constructor reads that type and caches its field list. Field values become ordered QueryMap
 * parameters that line up one-to-one with the ? placeholders.
 */
package com.mirolio.android.pos.sdk.mapper;

import com.mirolio.android.pos.sdk.domain.QueryMap;
import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;
import com.mirolio.android.pos.sdk.utils.OrmUtil;
import com.mirolio.android.pos.sdk.utils.RefectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMapper<T extends BaseEntity>{

	private final Class<T> entityClass;

	private final List<Field> fields;

	protected Connection connection;

	public BaseMapper(Connection connection){
		this.connection=connection;
		// Reads T from the generic superclass, so a subclass must extend BaseMapper with a
		// concrete type, as CartMapper does; otherwise the cast to ParameterizedType fails.
		this.entityClass=(Class<T>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.fields=RefectUtil.getInheritFields(this.entityClass,BaseEntity.class);
	}

	public void add(T entity) throws IllegalAccessException,SQLException{
		StringBuilder builder=new StringBuilder();
		builder.append("INSERT INTO ").append(this.entityClass.getSimpleName()).append(" ( ");
		// With fields id and name this builds INSERT INTO Goods ( id,name) VALUES (?,?), and
		// mergeQueryMap supplies the values in that same field order.
		for(int i=0;i<this.fields.size();i++){
			Field field=this.fields.get(i);
			builder.append(field.getName());
			if(i!=this.fields.size()-1){
				builder.append(",");
			}
		}
		builder.append(") VALUES (");
		for(int i=0;i<this.fields.size();i++){
			builder.append("?");
			if(i!=this.fields.size()-1){
				builder.append(",");
			}
		}
		builder.append(")");
		List<QueryMap> queryMaps=new ArrayList<>();
		this.mergeQueryMap(entity,this.fields,queryMaps);
		//向库中插入数据
		OrmUtil.execute(this.connection,builder.toString(),queryMaps);
	}

	public T get(String id) throws SQLException,InvocationTargetException,NoSuchMethodException,InstantiationException,IllegalAccessException{
		//执行查询操作
		return OrmUtil.selectOne(this.connection,"SELECT * FROM "+this.entityClass.getSimpleName()+" WHERE id = ?",Collections.singletonList(new QueryMap(id)),this.entityClass);
	}

	public void del(String id) throws SQLException{
		OrmUtil.execute(this.connection,"DELETE FROM "+this.entityClass.getSimpleName()+" WHERE id = ?",Collections.singletonList(new QueryMap(id)));
	}

	public void upd(T entity) throws IllegalAccessException,SQLException{
		// Fields come from the entity's runtime class rather than from the cached list.
		List<Field> updFields=RefectUtil.getInheritFields(entity.getClass(),BaseEntity.class);
		StringBuilder builder=new StringBuilder();
		builder.append("UPDATE ").append(this.entityClass.getSimpleName()).append(" SET ");
		for(int i=0;i<updFields.size();i++){
			Field field=updFields.get(i);
			builder.append(field.getName()).append("=?");
			if(i!=updFields.size()-1){
				builder.append(",");
			}
		}
		builder.append(" WHERE id=? ");
		List<QueryMap> queryMaps=new ArrayList<>();
		String id=this.mergeQueryMap(entity,updFields,queryMaps);
		// The id is appended last to fill the WHERE placeholder, so for fields id and name the
		// parameters are id, name, id.
		queryMaps.add(new QueryMap(id));
		OrmUtil.execute(this.connection,builder.toString(),queryMaps);
	}

	private String mergeQueryMap(T entity,List<Field> fields,List<QueryMap> queryMaps) throws IllegalAccessException{
		String id=null;
		for(Field field:fields){
			Class type=field.getType();
			// A null value still adds a QueryMap built from the field's type, which keeps the
			// parameter count equal to the placeholder count.
			field.setAccessible(true);
			Object value=field.get(entity);
			if(type==String.class){
				if(value!=null){
					queryMaps.add(new QueryMap((String)value));
				}else{
					queryMaps.add(new QueryMap(String.class));
				}
				if(field.getName().equals("id")){
					id=(String) value;
				}
			}else if(type==Integer.class){
				if(value!=null){
					queryMaps.add(new QueryMap((Integer)value));
				}else{
					queryMaps.add(new QueryMap(Integer.class));
				}
			}else if(type==BigDecimal.class){
				if(value!=null){
					queryMaps.add(new QueryMap((BigDecimal)value));
				}else{
					queryMaps.add(new QueryMap(BigDecimal.class));
				}
			}else{
				// Any other field type, including primitives, throws here before any SQL runs.
				throw new RuntimeException("不支持的数据类型："+field);
			}
		}
		return id;
	}
}
