package com.motorola.mobiledesktop;

import java.io.IOException;

/**
 * Writes two spaces before each line; atLineStart is true when the last character written was a
 * newline.
 */
public final class IndentingAppendable implements Appendable
{
  public final Appendable out;
  public boolean atLineStart;

  public IndentingAppendable(Appendable out)
  {
    atLineStart = true;
    this.out = out;
  }

  @Override
  public final Appendable append(char c) throws IOException
  {
    if(atLineStart)
    {
      atLineStart = false;
      out.append("  ");
    }
    atLineStart = (c == '\n');
    out.append(c);
    return this;
  }


  @Override
  public final Appendable append(CharSequence csq) throws IOException
  {
    // Null is written as an empty string, which still emits the indent when at a line start.
    if(csq == null)
    {
      csq = "";
    }
    append(csq, 0, csq.length());
    return this;
  }


  @Override
  public final Appendable append(CharSequence csq, int start, int end) throws IOException
  {
    if(csq == null)
    {
      csq = "";
    }

    if(atLineStart)
    {
      atLineStart = false;
      out.append("  ");
    }
    // A newline in the middle of the range indents the line that follows it; a newline at
    // end - 1 leaves the indent for the next append.
    for(int i = start; i < end; i++)
    {
      append(csq.charAt(i));
    }
    return this;
  }
}
