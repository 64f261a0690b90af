/*
 * Declares an abstract subtype of Command that adds no fields or methods.
 */
package com.gprinter.sdk.command;

public abstract class CommandUDP extends Command {

}
