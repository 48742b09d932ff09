/*
 * Declares no fields or methods; instances carry no data beyond their type.
 */
package com.ixdevan.entity;

public class SS_shipingImgList {
}
