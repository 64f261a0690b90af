/*
 * Wrapper for vendor rows. Each row is a Serializable item with code and name pairs for the
 * vendor, its type, its kind and its payee.
 */
package com.mirolio.pda.module.dto;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 可收货供应商
 */
@SuppressWarnings("unused")
public class RecPageVenDTO {

    public List<Item> items;

    public static class Item implements Serializable {
        public String vencode;
        public String venname;
        public String typecode;
        public String typename;
        public String kindcode;
        public String kindname;
        public String payeecode;
        public String payeename;
    }
}
