package com.example.stardream.utils;

/*
* 动态权限等数据常量放在此处
*/
public class PermissionContract {
    //外部读写权限
    public static final int READ_EXTERNAL_STORAGE = 1000;
}
