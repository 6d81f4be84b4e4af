/*
 * Integer helpers that keep a value within an inclusive range, such as the colour channels read by
 * ItemUtil.
 */
package almevio.util;

public class MathUtil {

    public static int clamp(int value,int min,int max){
        int result = value;
        if (value<min){
            result = min;
        }
        if (value>max){
            result = max;
        }
        return result;
    }

    /**
     * An out-of-range value jumps to the opposite bound without modulo: wrap(11, 0, 10) gives 0,
     * wrap(-5, 0, 10) gives 10.
     */
    public static int wrap(int value,int min,int max){
        int result=value;
        if (value<min){
            result = max;
        }
        if (value>max){
            result = min;
        }
        return result;
    }




}
