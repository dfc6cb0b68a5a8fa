package tw.obmebex.desktop.db;

import tw.obmebex.desktop.model.ItemKind;

/**
 * Converts between ItemKind and the TYPE strings stored in GRIDS. Also packs the title's bold and
 * italic flags into one int.
 */
public class ItemTypeCodes {

    /**
     * Generating the mix bit flags: 1 bold, 2 italic, 3 both, 0 neither.
     */
    public static int toFlags(boolean bold,boolean italic){
        int type=0;
        if(bold && italic){
            type= 3;
        }else{
            if(bold){
                type= 1;
            }else if(italic){
                type= 2;
            }
        }
        return type;
    }
    
    public static String kindToString(ItemKind kind){
        String rtn="";
        // A null kind throws here. Any kind without a case maps to the empty string.
        switch (kind) {
            case APP:
                rtn="app";
                break;
            case WEB:
                rtn="web";
                break;
            case PHONE:
                rtn="phone";
                break;

            case SHORTCUT:
                rtn="shortcut";
                break;
        }
        return rtn;
    }

    /**
     * Matching ignores case. Unrecognised text returns null, and a null argument throws.
     */
    public static ItemKind kindFromString(String typename){
        ItemKind kind=null;
        if(typename.equalsIgnoreCase("app")){
            kind=ItemKind.APP;
        }else if(typename.equalsIgnoreCase("web")){
            kind=ItemKind.WEB;
        }else if(typename.equalsIgnoreCase("phone")){
            kind=ItemKind.PHONE;
        }else if(typename.equalsIgnoreCase("shortcut")){
            kind=ItemKind.SHORTCUT;
        }
        return kind;
    }
    

    /**
     * Get Low bit.
     */
    public static boolean hasLowBit(int type){
        boolean rtn=false;
        switch(type){
          case 3:
          case 1:{
              rtn=true; break;
          }
        }
        return rtn;
    }    
}
