/*
 * Wrapper that carries a list of Shop rows in its shops field.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Shop;

import java.util.List;

public class UserShopsDTO {
    public List<Shop> shops;
}
