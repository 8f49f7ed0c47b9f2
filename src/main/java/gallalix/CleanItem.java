/*
 * Serializable record of something to clean: a name, which cleanItems hands to CleanHelper.clean,
 * and a list of process ids.
 */
package gallalix;

import java.io.Serializable;
import java.util.ArrayList;

public class CleanItem implements Serializable
{
  private static final long serialVersionUID = 7812261183770300071L;
  public String name;
  public ArrayList<Integer> pids = new ArrayList();
}
