/*
 * Declares no fields, methods or constants, so it carries no behavior.
 */
package cn.garviren.statics;

public class CommonsStatic {
}
