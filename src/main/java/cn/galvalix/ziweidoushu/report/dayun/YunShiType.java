/*
 * Seven constants with no fields or methods, from XianTian to SanRi; callers tell them apart by
 * identity or in switches.
 */
package cn.galvalix.ziweidoushu.report.dayun;

public enum YunShiType {
    YunShiType_XianTian,
    YunShiType_DaYun,
    YunShiType_LiuNian,
    YunShiType_LiuYue,

    YunShiType_LiuShi,

    YunShiType_LiuRi,
    YunShiType_SanRi,
}
