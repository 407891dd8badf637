/*
 * Keeps a catalogue of print products and proof products, each an EdgeProduct held in an array
 * that grows by one copied slot per addition. It also keeps option lists of media, profiles,
 * output spaces, mountings, laminations and covers, one set for prints and one for proofs.
 * Products are added by name first, and styles are attached later by looking the name up again, so
 * AddPrintStyles and AddProofStyles need the entry to exist already. Name lookups ignore case in
 * getProduct, getProof and StringFind but are exact in the style methods. A product flagged as
 * proof-capable also appears among the proofs.
 */
package project.edge;

/**
 * 
 * <p>Title: EdgeProducts.java</p>
 * <p>Description: Edge Products Object</p>
 * 
 */
public class EdgeProducts 
{
    /**
     * Both arrays stay null until the first add, so an empty catalogue is null rather than a
     * zero-length array.
     */
    public EdgeProduct[] m_products = null, 
                         m_proofs = null;
    /**
     * Each option list is null until its first add and then grows through StringAppend, keeping
     * insertion order and duplicates.
     */
    public String[] print_media         = null,
                    print_profiles      = null,
                    print_outputspaces  = null,
                    print_mountings     = null,
                    print_laminations   = null,
                    print_covers        = null;

    public String[] proof_media         = null,
                    proof_profiles      = null,
                    proof_outputspaces  = null,
                    proof_mountings     = null,
                    proof_laminations   = null,
                    proof_covers        = null;

    
    public EdgeProducts() { }
    
    /**
     * Needs m_products to be non-null; an index at or past the end gives null rather than an
     * exception.
     */
    public EdgeProduct FindByIndex(int index) 
    {   
        EdgeProduct result = null;
        if (index < m_products.length)
            result = m_products[index];
        return result;
    }
    
    public int getProductCount() {
        return (m_products != null) ? m_products.length : 0;
    }
    
    /**
     * Copies the old array into one that is a slot larger and fills the new last slot, so existing
     * entries keep their indexes. set_Name with its check parses dimensions, so "5x7" gives height
     * 5 and length 7.
     */
    public void AddProduct(String name)
    {
        if (m_products == null) {
            m_products = new EdgeProduct[1];
            m_products[0] = new EdgeProduct();
            m_products[0].set_Name(name);
        }
        else {
            EdgeProduct[] temp = m_products;
            m_products = new EdgeProduct[temp.length + 1];
            for (int i = 0;  i < temp.length;  i++)
                m_products[i] = temp[i];
            m_products[temp.length] = new EdgeProduct();
            m_products[temp.length].set_Name(name);
            temp = null;
        }
    } 
    
    /**
     * Proofs are named with check false, so their dimensions stay 0 even for a name like "4x6" and
     * must be set separately.
     */
    public void AddProof(String name)
    {
        if (m_proofs == null) {
            m_proofs = new EdgeProduct[1];
            m_proofs[0] = new EdgeProduct();
            m_proofs[0].set_Name(name, false);
        }
        else {
            EdgeProduct[] temp = m_proofs;
            m_proofs = new EdgeProduct[temp.length + 1];
            for (int i = 0;  i < temp.length;  i++)
                m_proofs[i] = temp[i];
            m_proofs[temp.length] = new EdgeProduct();
            m_proofs[temp.length].set_Name(name, false);
            temp = null;
        }
    } 
    
    /**
     * Finds the product by case-sensitive name, which requires m_products to be non-null, and does
     * nothing when no name matches. Each piece before a '|' is appended to the product's styles,
     * followed by the text after the last '|' when that text is non-empty. "Matte|Luster|" adds
     * "Matte" and "Luster", while "a||b" adds "a", "" and "b". Repeated calls append to the styles
     * already there.
     */
    public void AddPrintStyles(String name, String styles) 
    {
        int i = 0;
        for (;  i < m_products.length && !m_products[i].m_name.equals(name);  i++);
        if (i < m_products.length) 
        {
            int delim;
            String style = "";
            // The loop reruns indexOf on the shortened remainder, so delim is always measured from
            // the start of what is left.
            for (delim = styles.indexOf("|"); delim >= 0; delim = styles.indexOf("|")) 
            {
                style = styles.substring(0, delim);
                if (m_products[i].m_styles == null) 
                {
                    m_products[i].m_styles = new String[1];
                    m_products[i].m_styles[0] = style;
                }
                else 
                {
                    String[] list = m_products[i].m_styles;
                    m_products[i].m_styles = new String[list.length + 1];
                    for (int j = 0;  j < list.length;  j++)
                        m_products[i].m_styles[j] = list[j];
                    m_products[i].m_styles[list.length] = style;
                }
                styles = styles.substring(delim + 1);
            }
            if (styles != null && styles.length() > 0) 
            {
                if (m_products[i].m_styles == null) 
                {
                    m_products[i].m_styles = new String[1];
                    m_products[i].m_styles[0] = styles;
                }
                else 
                {
                    String[] list = m_products[i].m_styles;
                    m_products[i].m_styles = new String[list.length + 1];
                    for (int j = 0;  j < list.length;  j++)
                        m_products[i].m_styles[j] = list[j];
                    m_products[i].m_styles[list.length] = styles;
                }
            }
        }
    }

    /**
     * Uses the same splitting as AddPrintStyles, applied to the proof list, which must be
     * non-null.
     */
    public void AddProofStyles(String name, String styles) 
    {
        int i = 0;
        for (;  i < m_proofs.length && !m_proofs[i].m_name.equals(name);  i++);
        if (i < m_proofs.length) 
        {
            int delim;
            String style = "";
            for (delim = styles.indexOf("|"); delim >= 0; delim = styles.indexOf("|")) 
            {
                style = styles.substring(0, delim);
                if (m_proofs[i].m_styles == null) 
                {
                    m_proofs[i].m_styles = new String[1];
                    m_proofs[i].m_styles[0] = style;
                }
                else 
                {
                    String[] list = m_proofs[i].m_styles;
                    m_proofs[i].m_styles = new String[list.length + 1];
                    for (int j = 0;  j < list.length;  j++)
                        m_proofs[i].m_styles[j] = list[j];
                    m_proofs[i].m_styles[list.length] = style;
                }
                styles = styles.substring(delim + 1);
            }
            if (styles != null && styles.length() > 0) 
            {
                if (m_proofs[i].m_styles == null) 
                {
                    m_proofs[i].m_styles = new String[1];
                    m_proofs[i].m_styles[0] = styles;
                }
                else 
                {
                    String[] list = m_proofs[i].m_styles;
                    m_proofs[i].m_styles = new String[list.length + 1];
                    for (int j = 0;  j < list.length;  j++)
                        m_proofs[i].m_styles[j] = list[j];
                    m_proofs[i].m_styles[list.length] = styles;
                }
            }
        }
    }

    /**
     * Exact-match lookup that returns the stored array itself, so changes to the result change the
     * product. It returns null when the name is absent or the product has no styles.
     */
    public String[] FindProductsStyles(String name) 
    {
        String[] styles = null;
        int i = 0;
        for (;  i < m_products.length && !m_products[i].m_name.equals(name);  i++);
        if (i < m_products.length) 
        {
            styles = m_products[i].m_styles;
        }
        return styles;
    }

    public String[] FindProofsStyles(String name) 
    {
        String[] styles = null;
        int i = 0;
        for (;  i < m_proofs.length && !m_proofs[i].m_name.equals(name);  i++);
        if (i < m_proofs.length) 
        {
            styles = m_proofs[i].m_styles;
        }
        return styles;
    }

    /**
     * Unlike the style lookups, this ignores case and accepts a null product array, returning null
     * when nothing matches.
     */
    public EdgeProduct getProduct(String product) 
    {
        EdgeProduct item = null;
        int i = 0;
        for (;  m_products != null && i < m_products.length && m_products[i].get_Name().compareToIgnoreCase(product) != 0;  i++);
        if (m_products != null && i < m_products.length)
            item = m_products[i];
        return item;
    }
    
    /**
     * Builds a new array of names in insertion order, or returns null when there are no products;
     * each name added costs one copy of the list.
     */
    public String[] getProducts() 
    {
        String[] list = null;
        if (m_products != null)
            for (int index = 0;  index < m_products.length;  index++)
                list = StringAppend(list, m_products[index].m_name);
        return list;
    }
    
    /**
     * Searches the proofs first by case-insensitive name, then the products that have
     * m_proof_product set. The product search sits inside the m_proofs check, so with no proofs
     * added the result is null even when a flagged product matches.
     */
    public EdgeProduct getProof(String proof) 
    {
        EdgeProduct item = null;
        if (m_proofs != null)
        {	                
            int i = 0;
            for (;  i < m_proofs.length && m_proofs[i].get_Name().compareToIgnoreCase(proof) != 0;  i++);
            if (i < m_proofs.length)
                item = m_proofs[i];
            else if (m_products != null)
            {
                // fall back to a product flagged as usable for proofs
                for (i = 0;  i < m_products.length && (m_products[i].get_Name().compareToIgnoreCase(proof) != 0 || !m_products[i].m_proof_product); i++);
                if (i < m_products.length)
                    item = m_products[i];
            }
        }
        return item;
    }
    
    /**
     * Lists proof names first, then the names of products flagged as proof products, in the same
     * order getProof searches them. Returns null when neither group adds a name.
     */
    public String[] getProofs() 
    {
        String[] list = null;
        int index = 0;
        if (m_proofs != null)
            for (;  index < m_proofs.length;  index++)
                list = StringAppend(list, m_proofs[index].m_name);
        if (m_products != null)
            for (index = 0;  index < m_products.length;  index++) 
                if (m_products[index].m_proof_product)
                    list = StringAppend(list, m_products[index].m_name);
        return list;
    }

    public void addProduct(String item) { AddProduct(item); }
    
    public void addProofs(String item) { AddProof(item); }
    
    public String[] getPrintMedia()             { return print_media; }
    public void addPrintMedia(String item)      { print_media = StringAppend(print_media, item); }

    public String[] getPrintProfile()           { return print_profiles; }
    public void addPrintProfile(String item)    { print_profiles = StringAppend(print_profiles, item); }

    public String[] getPrintMounting()          { return print_mountings; }
    public void addPrintMounting(String item)   { print_mountings = StringAppend(print_mountings, item); }

    public String[] getPrintLamination()            { return print_laminations; }
    public void addPrintLamination(String item)      { print_laminations = StringAppend(print_laminations, item); }

    public String[] getPrintCovers()                { return print_covers; }
    public void addPrintCover(String item)          { print_covers = StringAppend(print_covers, item); }

    public String[] getPrintOutputSpace()            { return print_outputspaces; }
    public void addPrintOutputSpace(String item)    { print_outputspaces = StringAppend(print_outputspaces, item); }


    public String[] getProofMedia()             { return proof_media; }
    public void addProofMedia(String item)      { proof_media = StringAppend(proof_media, item); }

    public String[] getProofProfile()           { return proof_profiles; }
    public void addProofProfile(String item)    { proof_profiles = StringAppend(proof_profiles, item); }

    public String[] getProofMounting()          { return proof_mountings; }
    public void addProofMounting(String item)   { proof_mountings = StringAppend(proof_mountings, item); }

    public String[] getProofLamination()            { return proof_laminations; }
    public void addProofLamination(String item)     { proof_laminations = StringAppend(proof_laminations, item); }

    public String[] getProofCovers()                { return proof_covers; }
    public void addProofCover(String item)          { proof_covers = StringAppend(proof_covers, item); }

    public String[] getProofOutputSpace()           { return proof_outputspaces; }
    public void addProofOutputSpace(String item)    { proof_outputspaces = StringAppend(proof_outputspaces, item); }


    /**
     * Returns a new array one slot longer that holds the old items followed by item. A null list
     * counts as empty, so StringAppend(null, "Glossy") gives {"Glossy"}. The input array is left
     * unchanged.
     */
    public String[] StringAppend(String[] list, String item) 
    {
        String[] newlist;
        int len = (list != null) ? list.length : 0;
        newlist = new String[len + 1];
        for (int index = 0; index < len; index++)
            newlist[index] = list[index];
        newlist[len] = item;
        return newlist;
    }

    /**
     * Case-insensitive search that returns the stored spelling: "glossy" against {"Glossy"} gives
     * "Glossy". A null list or no match returns the empty string.
     */
    public String StringFind(String[] list, String item) 
    {
        int len = (list != null) ? list.length : 0;
        int index = 0;
        while (index < len && list[index].compareToIgnoreCase(item) != 0) index++;
        return (index < len) ? list[index] : "";
    }
} // end class
