package com.sylelin.customgsonadapter;

/**
 * 空R文件
 */
public final class R {
    //Developers should not initialize instances of R contained in
    //their applications
    private R() {
    }

}
