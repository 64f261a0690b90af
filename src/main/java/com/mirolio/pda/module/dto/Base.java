/*
 * Empty base type extended by UserLogin, its nested User and VersionDTO.
 */
package com.mirolio.pda.module.dto;

@SuppressWarnings("unused")
public class Base {
}
