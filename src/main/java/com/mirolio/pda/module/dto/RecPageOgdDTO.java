/*
 * Page of bill rows, each a Serializable item holding a bill number, a vendor code and name, and a
 * date string.
 */
package com.mirolio.pda.module.dto;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class RecPageOgdDTO {

    public List<Item> items;

    public static class Item implements Serializable {
        public String ogdbillno;
        public String vencode;
        public String venname;
        public String consdate;
    }
}
