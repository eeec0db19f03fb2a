package com.utils;

/**
 * The type of SettingActivity's helper field.
 */
public class AppUtils {
}
