/*
 * Reads icon records from an HTML file with jsoup, turning each record element into ContentValues
 * for NAME, SRC_TYPE, SRC and DST. parse loads the document once, drops the File reference and
 * builds the record iterator that hasNext and current share; each current call consumes one record
 * and returns null past the last.
 */
package tw.obmebex.desktop.db;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

class IconHtmlReader extends RowReader {

    private File file;
    private Document document;
    private Iterator records;

    private final String valueAttr="value";
        
    IconHtmlReader(File f){
        file=f;
    }
    
    private ContentValues toContentValues(Element e){
        if(e==null){
            return null;
        }else{
            ContentValues cv=new ContentValues();
            cv.put("NAME",attrValue(e,"name"));
            cv.put("SRC_TYPE", attrValue(e,"type"));
            cv.put("SRC",attrValue(e,"src"));
            cv.put("DST",attrValue(e,"dst"));
            return cv;
        }
    }
    
    private String attrValue(Element record,String tag){
        // Expects every record to contain each of the four tags; unlike the background reader, all
        // four columns are always put.
        return record.getElementsByTag(tag).first().attr(valueAttr);
    }
    
    private boolean isParsed(){
        return document!=null;
    }
    
    /**
     * Release File ref.
     */
    private void releaseFile(){
        if (file != null) {
            file = null;
        }
    }
    
    @Override
    public void parse() throws IOException {
       // The document check keeps a second parse from reading the already released file.
       if(!isParsed()){
            document=Jsoup.parse(file,null);
            releaseFile();
            records=document.getElementsByTag("record").iterator();
        }
    }

    @Override
    public ContentValues current() {
        Element e=null;
        if(records.hasNext()){
            e=(Element) records.next();
        }
        return toContentValues(e);
    }

    @Override
    public boolean hasNext() {
        return records.hasNext();
    }
}
