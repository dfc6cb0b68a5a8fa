/*
 * Persists launcher widget state in SQLite through an SQLiteOpenHelper: WIDGET holds one slot's
 * layout and style, GRIDS holds the ordered launch items of a widget, and BACKGROUND and ICON hold
 * the themes and icons that slots and items refer to by name. Reads run a query, walk the cursor
 * from its first row and build model objects; hasFirstRow closes empty cursors, so each method
 * closes only after a successful read. Grid rows store an icon's name, which getGrids and getItems
 * resolve through loadIcon with one extra ICON query per row.
 */
package tw.obmebex.desktop.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.IconItem;
import tw.obmebex.desktop.model.IconResource;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.model.SourceParser;

class SqliteDesktopStore implements WidgetStore {

    private SQLiteOpenHelper helper;
    
    SqliteDesktopStore(SQLiteOpenHelper helper){
        this.helper=helper;
    }
    
    /**
     * Returns true with the cursor on its first row, or false after closing a non-null empty
     * cursor, so callers close only on the true branch.
     */
    private boolean hasFirstRow(Cursor cursor) {
        boolean hasRow=cursor!=null && cursor.moveToFirst();
        if(!hasRow){
            if(cursor!=null){
                cursor.close();
            }
        }
        return hasRow;
    }
    
    @Override
    public  List<LaunchItem> getItems(){
        SQLiteDatabase db = helper.getReadableDatabase();

        String[] columns = new String[]{"ICON","LABEL","TYPE","CONTENT"};
        List<LaunchItem> rtn=new ArrayList<LaunchItem>();
        
        // No selection and no ordering: rows from every widget come back in whatever order SQLite
        // returns them, unlike getGrids.
        Cursor cursor=db.query("GRIDS", columns, null, null, null, null, null);
        if(hasFirstRow(cursor)){
            do{
                IconItem icon=null;
                // An empty ICON string marks an item saved without a target, so the icon stays
                // null and no ICON lookup is made.
                if(!cursor.getString(0).equals("")){
                    icon=loadIcon(cursor.getString(0));
                }
                // Columns map by index: 1 is LABEL, 2 is TYPE turned back into an ItemKind
                // (unknown text gives null), 3 is CONTENT.
                LaunchItem item=new LaunchItem(cursor.getString(1),null,icon,ItemTypeCodes.kindFromString(cursor.getString(2)),cursor.getString(3));
                rtn.add(item);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return rtn;
    }
    
    @Override
    public IconResource findBackground(String name){
        SQLiteDatabase db = helper.getReadableDatabase();
        
        String[] columns = new String[]{
                "SRC_TYPE",
                "HEADER_SRC",
                "HEADER_DST",
                "CONTENT_SRC",
                "CONTENT_DST",
                "TITLE_COLOR",
                "LABEL_COLOR",
                "BOX_SRC",
                "BOX_DST",
                "CONTENT_FG_SRC",
                "CONTENT_FG_DST"
        };
        
        // Only the first row matching NAME is used; the caller's name, not a column, becomes the
        // resource name.
        Cursor cursor=db.query("BACKGROUND",columns,"NAME = ? ",new String[]{name},null,null,null);
        if(hasFirstRow(cursor)){
            IconResource background=new IconResource(
                    name,
                    SourceParser.parse(cursor.getString(0)), // src type
                    cursor.getString(1), // header src
                    cursor.getString(2), // header dst
                    cursor.getString(3), // body  src
                    cursor.getString(4), // body  dst
                    cursor.getString(5), // title color
                    cursor.getString(6), // label color
                    cursor.getString(7), // box   src
                    cursor.getString(8), // box   dst
                    cursor.getString(9), // body  fg src
                    cursor.getString(10) // body  fg dst
            );
            cursor.close();
            return background;
        }else{
            return null;
        }
    }
    
    @Override
    public boolean deleteWidget(int widgetId){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only WIDGET rows are removed here; the widget's GRIDS rows need deleteGrids. The id is
        // passed as text, and the result is true only when at least one row was deleted.
        return db.delete("WIDGET","WIDGET_ID = ? ",new String[]{""+widgetId})>0;
    }

    
    @Override
    public boolean saveGrids(int widgetId,List items) {
        boolean hasError = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all inserts share one transaction, so a failed insert rolls the widget
        // back to its previous grid rather than leaving it half replaced.
        db.beginTransaction();
        
        try{
            db.delete("GRIDS", "MAPPING_WIDGET = ?", new String[]{(widgetId+"")});
            ContentValues cv = new ContentValues();
            int i=0;
            // The loop stops at the first insert that returns -1; for an empty list nothing is
            // inserted and the widget ends with no grid rows.
            for (Iterator<LaunchItem> iterator = items.iterator(); iterator.hasNext() && !hasError;) {
                LaunchItem item = iterator.next();
                // One ContentValues is reused, so it is cleared before each row to drop the
                // previous item's values.
                cv.clear();
                cv.put("MAPPING_WIDGET", widgetId);
                // Stores the target's name as the icon name, which getGrids later resolves
                // through loadIcon.
                cv.put("ICON", item.target != null ? item.target.name: "");
                cv.put("LABEL",item.label);
                cv.put("TYPE",ItemTypeCodes.kindToString(item.kind));
                cv.put("CONTENT",item.uri);
                // SORT records the list position, 0 for the first item, which getGrids orders by
                // to give back the same sequence.
                cv.put("SORT",i);
                long result = db.insert("GRIDS",null,cv);
                i++;
                hasError = result < 0;
            }
            if (!hasError) {
              // Without this call endTransaction rolls back, undoing the earlier delete as well.
              db.setTransactionSuccessful();
            }
            
        }finally{
            db.endTransaction();
        }
        return !hasError;

    }


    @Override
    public boolean saveWidget(GridSlot slot){
        
        boolean hasError = false;
        long result = 1;
        SQLiteDatabase db = helper.getWritableDatabase();
        try{
            ContentValues cv = new ContentValues();
            cv.clear();
            cv.put("WIDGET_ID", slot.widgetId);
            // The boolean is stored as 1 or 0; getWidget reads any value above 0 as visible.
            cv.put("HEADER", slot.visible?1:0);
            cv.put("TITLE",slot.title);
            cv.put("TITLE_H",slot.titleSize);
            cv.put("GRID_WH",slot.gridWidth);
            cv.put("ICON_WH",slot.iconSize);
            cv.put("LABEL_H",slot.labelSize);
            cv.put("BACKGROUND",slot.background);
            cv.put("TITLE_STYLE",slot.titleStyle);
            // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and inserts
            // this one, so saving an existing slot overwrites it instead of failing.
            result =  db.insertWithOnConflict("WIDGET", null,cv,SQLiteDatabase.CONFLICT_REPLACE);
            
        }catch(Exception e){
            e.printStackTrace();
            // Any exception, including one from a null slot, becomes -1 so the method reports
            // false rather than throwing.
            result = -1;
        }

        hasError = result < 0;
        return !hasError;
    }
    
    @Override
    public List<IconResource> getBackgrounds() {
        SQLiteDatabase db = helper.getReadableDatabase();


        String[] columns = new String[]{
                "NAME",
                "SRC_TYPE",
                "HEADER_SRC",
                "HEADER_DST",
                "CONTENT_SRC",
                "CONTENT_DST",
                "TITLE_COLOR",
                "LABEL_COLOR",
                "BOX_SRC",
                "BOX_DST",
                "CONTENT_FG_SRC",
                "CONTENT_FG_DST"
        };

        List<IconResource> rtn=new ArrayList<IconResource>();
        
        // Every BACKGROUND row is returned; column 0 is the name here, shifting the rest one place
        // compared with findBackground.
        Cursor cursor=db.query("BACKGROUND",columns,null,null,null,null,null);
        if(hasFirstRow(cursor)){
            do{
                IconResource background=new IconResource(
                      cursor.getString(0), // name
                      SourceParser.parse(cursor.getString(1)), // src type
                      cursor.getString(2), // header src
                      cursor.getString(3), // header dst
                      cursor.getString(4), // body  src
                      cursor.getString(5), // body  dst
                      cursor.getString(6), // title color
                      cursor.getString(7), // label color
                      cursor.getString(8), // box src
                      cursor.getString(9), // box dst
                      cursor.getString(10),// body  fg src
                      cursor.getString(11) // body  fg dst
                );
                rtn.add(background);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return rtn;
    }
    

    public IconItem loadIcon(String name){
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = new String[]{"NAME","SRC_TYPE","SRC","DST"};
        // Returns null when no ICON row has the name; with several matches only the first is used.
        Cursor cursor = db.query("ICON",columns,"NAME = ? ",new String[]{name},null,null,null);
        if (hasFirstRow(cursor)) {
          IconItem item = new IconItem(cursor.getString(0), SourceParser.parse(cursor.getString(1)), cursor.getString(2),cursor.getString(3));
          cursor.close();
          return item;
        }else{
            return null;
        }
    }
    
    @Override
    public GridSlot getWidget(int widgetId){


        SQLiteDatabase db = helper.getReadableDatabase();
        GridSlot slot = null;
        String[]columns = new String[]{
            "HEADER",
            "TITLE",
            "TITLE_H",
            "GRID_WH",
            "LABEL_H",
            "BACKGROUND",
            "TITLE_STYLE",
            "ICON_WH"
        };
        Cursor cursor =db.query("WIDGET", columns, "WIDGET_ID = ?", new String[]{widgetId+""} , null, null, null);
        // Returns null when no WIDGET row has this id.
        if(hasFirstRow(cursor)){
           // Arguments follow the GridSlot constructor order, not the column array: ICON_WH is
           // column 7 and is passed last, after TITLE_STYLE at 6.
           slot = new GridSlot(
              widgetId,
              (cursor.getInt(0)>0),
              cursor.getString(1),
              cursor.getInt(2),
              cursor.getInt(3),
              cursor.getInt(4),
              cursor.getString(5),
              cursor.getInt(6),
              cursor.getInt(7)
           );
            cursor.close();
        }
        return slot;
    }

    @Override
    public List<IconItem> getIcons() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = new String[]{"NAME","SRC_TYPE","SRC","DST"};
        List<IconItem> rtn=new ArrayList<IconItem>();
        
        Cursor cursor=db.query("ICON",columns,null,null,null,null,null);
        if(hasFirstRow(cursor)){
            do{
              IconItem ic=new IconItem(cursor.getString(0),SourceParser.parse(cursor.getString(1)),cursor.getString(2),cursor.getString(3));
              rtn.add(ic);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return rtn;       
    }

    @Override
    public boolean deleteGrids(int widgetId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // True only when at least one GRIDS row for the widget was removed, so a widget with no
        // items gives false.
        return db.delete("GRIDS","MAPPING_WIDGET = ? ",new String[]{""+widgetId})>0;
    }
    

    
    @Override
    public List<LaunchItem> getGrids(int widgetId){
        SQLiteDatabase db = helper.getReadableDatabase();
        
        String[] columns = new String[]{"ICON","LABEL","TYPE","CONTENT"};
        List<LaunchItem> rtn=new ArrayList<LaunchItem>();
        
        // SORT ASC restores the order saveGrids wrote, so items saved at positions 0, 1, 2 come
        // back in that order.
        Cursor cursor=db.query("GRIDS",columns,"MAPPING_WIDGET = ? ",new String[]{""+widgetId},null,null,"SORT ASC");
        if(hasFirstRow(cursor)){
            do{
                IconItem icon=null;
                // Same empty-name rule as getItems: no ICON lookup for an item saved without a
                // target.
                if (!cursor.getString(0).equals("")){
                    icon = loadIcon(cursor.getString(0));
                }
                LaunchItem item=new LaunchItem(
                  cursor.getString(1),
                  null,
                  icon,
                  ItemTypeCodes.kindFromString(cursor.getString(2)),
                  cursor.getString(3)
                );
                rtn.add(item);
            }while (cursor.moveToNext());
            cursor.close();
        }
        return rtn;
    }
}
