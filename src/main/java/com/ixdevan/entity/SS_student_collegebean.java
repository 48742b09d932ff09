/*
 * Declares no members, so instances hold no data and only mark a type.
 */
package com.ixdevan.entity;

public class SS_student_collegebean {
}
