/*
 * Reads background-theme records from an HTML file with jsoup and hands them out one by one as
 * ContentValues keyed by BACKGROUND column names. parse must run first: it loads the document
 * once, drops the File reference and builds the record iterator that hasNext and current share.
 * Each record's columns come from the value attribute of the first element with a matching tag,
 * and a column is left out when its tag is absent.
 */
package tw.obmebex.desktop.db;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class BackgroundHtmlReader extends RowReader {

    private File file;
    private Document document;
    private Iterator records;

    private final String valueAttr="value";
    
    @Override
    public ContentValues current() {
        Element e=null;
        // current both advances and converts, so calling it without checking hasNext skips
        // records; past the end it returns null.
        if(records.hasNext()){
            e=(Element) records.next();
        }
        return toContentValues(e);
    }

    BackgroundHtmlReader(File f){
        file=f;
    }
    
    private ContentValues toContentValues(Element e) {
        if(e==null){
            return null;
        }else{
            ContentValues cv=new ContentValues();
            putAttr(cv,"NAME", e, "name");
            putAttr(cv,"SRC_TYPE", e, "type");
            putAttr(cv,"HEADER_SRC", e, "headsrc");
            putAttr(cv,"HEADER_DST", e, "headdst");
            putAttr(cv,"CONTENT_SRC",e, "body_bgsrc");
            putAttr(cv,"CONTENT_DST",e, "body_bgdst");
            putAttr(cv,"TITLE_COLOR",e, "titlecolor");
            putAttr(cv,"LABEL_COLOR",e, "labelcolor");
            putAttr(cv,"BOX_SRC",e, "boxsrc");
            putAttr(cv,"BOX_DST",e, "boxdst");
            putAttr(cv,"CONTENT_FG_SRC", e, "body_fgsrc");
            putAttr(cv,"CONTENT_FG_DST", e, "body_fgdst");
            return cv;
        }
    }

    private String firstAttrValue(Element record,String tag){
        String rtn=null;
        Elements els=record.getElementsByTag(tag);
        if(els!=null && !els.isEmpty()){
            // jsoup's attr gives an empty string, not null, when the value attribute is missing,
            // so a present tag always yields a column.
            rtn=els.first().attr(valueAttr);
        }
        return rtn;
    }
    
    private void putAttr(ContentValues cv,String colName,Element record,String tag){
        String v=firstAttrValue(record,tag);
        if(v!=null){
            cv.put(colName,v);
        }
    }
    
    private boolean isParsed(){
        return document!=null;
    }
    
    /**
     * Release File ref.
     */
    private void releaseFile(){
        if(file!=null){
            file=null;
        }
    }
    
    @Override
    public void parse() throws IOException {
        if(!isParsed()){
            // A null charset lets jsoup detect the encoding from the file itself.
            document=Jsoup.parse(file,null);
            releaseFile();
            records=document.getElementsByTag("record").iterator();
        }
    }

    @Override
    public boolean hasNext() {
        return records.hasNext();
    }

}
