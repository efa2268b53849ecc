/*
 * Interface fields are implicitly public static final, so these are constants read as
 * IConfig.autoTitle and so on.
 */
package com.ixbevel.core;

/**
 * 自动注册成功对话框的文字
 */
public interface IConfig {

    String autoTitle = "注册成功";

    String autoMsg = "已为您自动注册帐号，请牢记帐号和密码";

    String autoSuccess = "祝您游戏愉快";
}
