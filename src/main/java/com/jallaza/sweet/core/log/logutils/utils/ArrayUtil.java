/*
 * Turns an array object of any dimension and element type into a bracketed string. It reads the
 * dimension and element kind from the default Object.toString of the array, such as "[[I@…".
 * One-dimensional primitive arrays go to Arrays.toString, and object arrays render each element
 * through ObjectUtil.objectToString. Deeper arrays recurse level by level.
 */
package com.jallaza.sweet.core.log.logutils.utils;

import java.util.Arrays;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * 获取数组的纬度值，不是数组返回0
     *
     * @param obj
     * @return
     */
    public static int getArrayDimension(Object obj) {
        // Counts leading '[' characters of toString(), so "[[I@…" gives 2. The count stops at the
        // first character that is not '['.
        int dim = 0;
        for (int index = 0; index < obj.toString().length(); index++) {
            if (obj.toString().charAt(index) == '[') {
                dim++;
            } else {
                break;
            }
        }
        return dim;
    }

    /**
     * 判断一个对象是否为数组类型
     *
     * @param obj
     * @return
     */
    public static boolean isArray(Object obj) {
        return obj.getClass().isArray();
    }

    /**
     * 可以判断所有支持的类型
     *
     * @param obj
     * @return 类型标识符
     */
    public static char getType(Object obj) {
        if (isArray(obj)) {
            String cn = obj.toString();
            // Takes the character right after the last '[', which is a JVM type letter such as I,
            // J or Z for primitives, or L for object elements.
            return cn.substring(cn.lastIndexOf("[") + 1, cn.lastIndexOf("[") + 2).charAt(0);
        }
        return (char) 0x0;// 标识NULL
    }

    private static void traverseArray(StringBuilder sb, Object obj) {
        if (isArray(obj)) {
            // 一维数组不用递归
            int dim = getArrayDimension(obj);
            // At depth 1 the type letter picks the matching primitive cast, so each
            // Arrays.toString overload receives its exact array type.
            if (dim == 1) {
                switch (getType(obj)) {
                    case 'B':
                        sb.append(Arrays.toString((byte[]) obj));
                        break;
                    case 'S':
                        sb.append(Arrays.toString((short[]) obj));
                        break;
                    case 'I':
                        sb.append(Arrays.toString((int[]) obj));
                        break;
                    case 'J':
                        sb.append(Arrays.toString((long[]) obj));
                        break;
                    case 'F':
                        sb.append(Arrays.toString((float[]) obj));
                        break;
                    case 'D':
                        sb.append(Arrays.toString((double[]) obj));
                        break;
                    case 'C':
                        sb.append(Arrays.toString((char[]) obj));
                        break;
                    case 'Z':
                        sb.append(Arrays.toString((boolean[]) obj));
                        break;
                    case 'L': {
                        Object[] objArr = (Object[]) obj;
                        // Object elements are joined with "," and no space, unlike the ", " that
                        // Arrays.toString uses for primitive arrays.
                        sb.append("[");
                        for (int index = 0; index < objArr.length; index++) {
                            sb.append(ObjectUtil.objectToString(objArr[index]));
                            if (index != objArr.length - 1) {
                                sb.append(",");
                            }
                        }
                        sb.append("]");
                        break;
                    }
                    default:
                        sb.append(Arrays.toString((Object[]) obj));
                        break;
                }
                return;
            }

            // With two or more dimensions every element is itself an array, so the cast holds and
            // each sub-array recurses. A null sub-array is written as null.
            Object[] objArray = (Object[]) obj;
            // For example, int[][] {{1,2},{3}} recurses twice into the int branch and produces
            // "[[1, 2],[3]]".
            sb.append("[");
            for (int index = 0; index < objArray.length; index++) {
                if (objArray[index] == null) {
                    sb.append("null");
                } else {
                    traverseArray(sb, objArray[index]);
                }
                if (index != objArray.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            return;
        } else {
            // When a value is not an array, this text is appended instead of throwing.
            sb.append("not a array!!");
        }
    }


    /**
     * Each call starts with a fresh builder, so no state carries over between calls.
     */
    public static String parseArray(Object array) {
        StringBuilder sb = new StringBuilder();
        traverseArray(sb, array);
        return sb.toString();
    }
}
