/*
 * Wrapper that carries a list of Depot rows in its items field.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Depot;

import java.util.List;

public class ListDepotDTO {
    public List<Depot> items;
}
