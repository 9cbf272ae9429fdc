package com.example.stardream.utils;

//所有的SP变量统一放在此处
public class SPVariable {

    //登录token
    public static final String TOKEN = "user_token";

    //用户表主键id
    public static final String USER_ID ="USER_ID";

    //userPlace表主键id(也即地址表)
    public static final String USER_PLACE = "user_place";

    //userLabel表主键id(也即个人标签表)
    public static final String USER_LABEL = "user_label";

    //地址
    public static final String USER_NATION="";

    //背景
    public static final String BACKGROUND_PHOTO= "";

    //个人实名认证时的类型
    public static final String USER_REAL_TYPE= "0";


    //sp存储的数据的字段
    //用户头像地址
    public static final String USER_HEAD_PHOTO = "user_head_img";

    //用户昵称
    public static final String USER_NICK_NAME ="user_nick_name";

    //用户性别
    public static final String USER_SEX = "user_sex";

    //用户真实姓名
    public static final String USER_REAL_NAME = "user_real_name";

    //用户身份证号
    public static final String USER_IDENTITY_NUMBER = "user_Identity_number";

    //关注数量
    public static final String USER_FOLLOW = "user_follow";

    //粉丝数量
    public static final String USER_FAN ="user_fan";

}
