/*
 * Holds one exam timetable row as twelve plain strings, set together through the constructor and
 * then read or replaced one at a time through getters and setters; nothing is validated, converted
 * or derived, so null or empty values pass through unchanged.
 */
package com.example.projetinnovation.shivajiuniversity;

public class TimeTable {
    /**
     * These fields have no access modifier, so code in this package can read and write them
     * directly, bypassing the setters.
     */
    String STUDENTNAME, PRNNO, SEATNO, CoursepartShortname, SUBJECTNAME, ExamDate, DAYNAME, STIME, CATEGORYID, SUBJECTUNIVERSITYCODE,NoOfDays,ErrorMessage;


    /**
     * Every parameter is a String, so passing two values in the wrong order still compiles;
     * callers must keep this exact order, for example SEATNO third and examDate sixth.
     */
    public TimeTable(String STUDENTNAME, String PRNNO, String SEATNO, String coursepartShortname, String SUBJECTNAME, String examDate, String DAYNAME, String STIME, String CATEGORYID, String SUBJECTUNIVERSITYCODE,String NoOfDays,String ErrorMessage)
    {
        this.STUDENTNAME = STUDENTNAME;
        this.PRNNO = PRNNO;
        this.SEATNO = SEATNO;
        this.CoursepartShortname = coursepartShortname;
        this.SUBJECTNAME = SUBJECTNAME;
        this.ExamDate = examDate;
        this.DAYNAME = DAYNAME;
        this.STIME = STIME;
        this.CATEGORYID = CATEGORYID;
        this.SUBJECTUNIVERSITYCODE = SUBJECTUNIVERSITYCODE;
        this.NoOfDays = NoOfDays;
        this.ErrorMessage = ErrorMessage;
    }

    public String getSTUDENTNAME() {
        return STUDENTNAME;
    }

    public void setSTUDENTNAME(String STUDENTNAME) {
        this.STUDENTNAME = STUDENTNAME;
    }

    public String getPRNNO() {
        return PRNNO;
    }

    public void setPRNNO(String PRNNO) {
        this.PRNNO = PRNNO;
    }

    public String getSEATNO() {
        return SEATNO;
    }

    public void setSEATNO(String SEATNO) {
        this.SEATNO = SEATNO;
    }

    public String getCoursepartShortname() {
        return CoursepartShortname;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this bare
     * assignment reaches the field without needing this.
     */
    public void setCoursepartShortname(String coursepartShortname) {
        CoursepartShortname = coursepartShortname;
    }

    public String getSUBJECTNAME() {
        return SUBJECTNAME;
    }

    public void setSUBJECTNAME(String SUBJECTNAME) {
        this.SUBJECTNAME = SUBJECTNAME;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public void setExamDate(String examDate) {
        ExamDate = examDate;
    }

    public String getDAYNAME() {
        return DAYNAME;
    }

    public void setDAYNAME(String DAYNAME) {
        this.DAYNAME = DAYNAME;
    }

    public String getSTIME() {
        return STIME;
    }

    public void setSTIME(String STIME) {
        this.STIME = STIME;
    }

    public String getCATEGORYID() {
        return CATEGORYID;
    }

    public void setCATEGORYID(String CATEGORYID) {
        this.CATEGORYID = CATEGORYID;
    }

    public String getSUBJECTUNIVERSITYCODE() {
        return SUBJECTUNIVERSITYCODE;
    }

    public void setSUBJECTUNIVERSITYCODE(String SUBJECTUNIVERSITYCODE) {
        this.SUBJECTUNIVERSITYCODE = SUBJECTUNIVERSITYCODE;
    }

    /**
     * The day count is stored as text, so nothing here checks that it is a number; any numeric use
     * must parse it first.
     */
    public String getNoOfDays() {
        return NoOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        NoOfDays = noOfDays;
    }

    /**
     * The error message is stored in the same object as the timetable values, not reported through
     * a separate channel.
     */
    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
