package com.common.utils;

/**
 * @description 文件工具类
 */
public class FileUtils {
}
