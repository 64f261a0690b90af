/*
 * Experiments with SQL parameters. printArrayParams reports, for each of four fixed keys present
 * in the map, whether its value is exactly a String array. printNamedParams pulls the names of
 * colon-prefixed parameters out of a fixed SQL string and prints each one on its own line.
 */
package com.mirolio.android.pos.sdk.demo;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlDemo {
    static Logger logger = LoggerFactory.getLogger(SqlDemo.class);
    public static void main(String[] args) {

        logger.info("XXXXXXXXXXXXXXXXXX");

    }

    /**
     * Keys missing from the map or mapped to null are skipped and produce no output.
     */
    public static void  printArrayParams (String sql,Map<String,Object> param , PreparedStatement preparedStatement){

        String [] keys = new String []{"a1","a2","b1","b2"};
        for (int i =0;i<keys.length;i++){
            Object o = param.get(keys[i]);
            if (o!= null) {

                // This is an exact class comparison, so an Object[] holding strings prints false.
                System.out.println(o.getClass() == String[].class);
            }
        }

        System.out.println();


    }

    public static void printNamedParams (){

        String [] ids = new String[]{"1",null};

        // Each element becomes one placeholder, whether or not it is null. The two ids give "?,?".
        String join = Arrays.stream(ids).map(s -> "?").collect(Collectors.joining(","));

        System.out.println();

        String sql="select * from s_user where userid=:userid and status in (:status) and age>:minage and age<:maxage or xxx like :xxx1 and range between :a and :b";

        // Every colon splits the string, so piece 0 is the text before the first parameter and is
        // skipped by starting the loop at 1.
        String[] split = sql.split(":");

        for (int i=1;i<split.length;i++){


            //获取参数
            char[] chars = split[i].toCharArray();

            StringBuilder buf =new StringBuilder();
            for (char c:chars){

                // && binds tighter than ||, so this accepts the three ASCII ranges of digits,
                // lowercase and uppercase letters. An underscore or any other character ends the
                // name, so ":min_age" would give "min".
                if (c>='0'&&c<='9'||c>='a'&&c<='z'||c>='A'&&c<='Z'){
                    buf.append(c);
                }else {
                    break;
                }

            }

            // For the query above, this prints userid, status, minage, maxage, xxx1, a and b in
            // turn.
            System.out.println(buf);

        }

    }
}
