/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.mirolio.pda.service;

public final class CommonDwloadDaoService$$ExternalSyntheticBackport0 {
}
