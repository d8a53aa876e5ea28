/*
 * Plain holder pairing a command action string with its content.
 */
package cydalin.data.transfer.management.bean;

public class CmdInfo {

    public String action;

    public String content;
}
