package pellevo;

import java.util.Comparator;

/**
 * The comparator orders by descending numeric score; scores are stored as text and parsed on every
 * comparison.
 */
public class NameScore implements Comparator<NameScore>{
    private String name;
    private String score;
    
    /**
     * Class constructor with parameters to set the name and score fields
     * 
     * @param name the name to initialize name field with
     * @param score the score to initialize score field with
     */
    public NameScore(String name, String score) {
        this.name = name;
        this.score = score;
    }
    
    /**
     * Compare both NameScore objects by their respective score values
     * 
     * @param ns1 first NameScore object to compare
     * @param ns2 second NameScore object to compare
     * @return an integer value representing the comparison between ns1 and ns2
     */
    @Override
    public int compare(NameScore ns1, NameScore ns2){
        // Integer.parseInt throws NumberFormatException if a score is not a whole number, so every
        // stored score must be numeric text.
        if(Integer.parseInt(ns1.getScore()) > Integer.parseInt(ns2.getScore())) return -1;
        else if(Integer.parseInt(ns1.getScore()) < Integer.parseInt(ns2.getScore())) return 1;
        else return 0;
    }
    
    /*
     * Getter methods for name and score attributes
     */
    public String getName(){return name;}
    public String getScore(){return score;}
}
