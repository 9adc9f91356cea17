/*
 * Backs a month-view calendar component: firstDay holds the first day of the displayed month,
 * navigation actions shift its year or month, and per-cell methods map the grid position row*7+col
 * to a day number. Choosing a cell builds selectedDate from the displayed month and hands control
 * to the parent through the action named in callBack.
 */
import java.util.Date;

import next.wo.Component;

public class Calendar extends Component
{
    Date selectedDate;
    String callBack;
    
    Date firstDay;
    int row, col;
    
    public Calendar()
    {
        Date today = new Date();
        // The Date constructor takes years since 1900 and a zero-based month, so this is day 1 of
        // the current month.
        firstDay = new Date(today.getYear(), today.getMonth(), 1);
    }
    
    public Component incrementYear()
    {
        firstDay.setYear(firstDay.getYear()+1);
        return null;
    }
    
    public Component decrementYear()
    {
        firstDay.setYear(firstDay.getYear()-1);
        return null;
    }

    public Component incrementMonth()
    {
        firstDay.setMonth(firstDay.getMonth()+1);
        return null;
    }
    
    public Component decrementMonth()
    {
        firstDay.setMonth((firstDay.getMonth()-1)%12);
        return null;
    }
    
    public String formattedSelectedDate()
    {
        if (selectedDate != null)
            return selectedDate.toString();
        else
            return "No selection";
    }
    
    public int formattedSelectedYear()
    {
        return firstDay.getYear()+1900;
    }
    
    public String formattedSelectedMonth()
    {
        String [] monthNames = new String[] {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", 
                                             "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return monthNames[firstDay.getMonth()];
    }
    
    public int firstWeekDay()
    {
        return firstDay.getDay();
    }

    public int lastDayOfMonth()
    {
        // Day 0 of the following month rolls back to the last day of this one; e.g. month 1
        // (February) of a leap year gives 29.
        return new Date(firstDay.getYear(), (firstDay.getMonth()+1)%12, 0).getDate();
    }
    
    public String cellValue()
    {
        String cellString = "";
        int firstWeekDay = firstWeekDay();
        int day = row*7+col;
        // Cells before the first's weekday or past the month's length stay blank; e.g. with
        // firstWeekDay 3, cell 3 shows 1 and cell 2 is empty.
        if (day>= firstWeekDay && day<lastDayOfMonth()+firstWeekDay)
            cellString = String.valueOf(day-firstWeekDay+1);
        return cellString;
    }
    
    public boolean isSelectedCell()
    {
        int day = row*7+col;
        boolean isSelected = false;
        if (selectedDate != null &&
            selectedDate.getYear() == firstDay.getYear() &&
            selectedDate.getMonth() == firstDay.getMonth() &&
            day-firstWeekDay()+1 == selectedDate.getDate())
            isSelected = true;
        return isSelected;
    }
    
    public Component changeSelectedDate()
    {
        selectedDate = new Date(firstDay.getYear(), firstDay.getMonth(),
                   row*7+col+1-firstWeekDay());
        // The page returned is whatever the parent's action named by callBack produces.
        return (Component)performParentAction(callBack);
    }
}
