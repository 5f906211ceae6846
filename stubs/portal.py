#!/usr/bin/env python3
"""Stand-in for the portal that feeds the app: its SOAP 1.1 web service (app/Service.asmx) and its
files, on 127.0.0.1. Usage: portal.py [port] [folder]; port 0 takes any free one; it prints its base URL.
GetEdition, GetAppTopData and GetNewData are answered from the folder's portal.json (articles newest
first; Sor_id 0 = every column); an unknown method gets a SOAP fault with HTTP 500. GET serves the
folder's files by path (app/Edition.txt, upload/*.png, app/Client.apk)."""
import json
import mimetypes
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from xml.etree import ElementTree
from xml.sax.saxutils import escape

NS = "http://tempuri.org/"
SOAP = "http://schemas.xmlsoap.org/soap/envelope/"
folder = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "portal")


def answer(method, args):
    with open(os.path.join(folder, "portal.json"), encoding="utf-8") as f:
        data = json.load(f)
    articles = sorted(data["articles"], key=lambda a: a["Info_Addtime"], reverse=True)
    if method == "GetEdition":
        return data["edition"]
    if method == "GetAppTopData":
        return json.dumps([a for a in articles if a["Info_ID"] in data["focus"]][:5], ensure_ascii=False)
    if method == "GetNewData":
        sort = int(args["Sor_id"])
        chosen = [a for a in articles if sort in (0, a["InfoSort_ID"])]
        return json.dumps(chosen[int(args["startIndex"]):int(args["endIndex"]) + 1], ensure_ascii=False)
    raise KeyError("unknown method " + method)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        try:
            call = ElementTree.fromstring(body).find("{%s}Body" % SOAP)[0]
            method = call.tag.replace("{%s}" % NS, "")
            if self.path != "/app/Service.asmx" or self.headers["SOAPAction"] != '"%s%s"' % (NS, method):
                raise KeyError("no service at %s for %s" % (self.path, self.headers["SOAPAction"]))
            args = {c.tag.replace("{%s}" % NS, ""): c.text for c in call}
            status, xml = 200, '<{0}Response xmlns="{1}"><{0}Result>{2}</{0}Result></{0}Response>'.format(
                method, NS, escape(answer(method, args)))
        except Exception as e:
            status, xml = 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>%s</faultstring></soap:Fault>" % escape(str(e))
        self.reply(status, "text/xml; charset=utf-8", ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s">'
                                                        "<soap:Body>%s</soap:Body></soap:Envelope>" % (SOAP, xml)).encode("utf-8"))

    def do_GET(self):
        path = os.path.join(folder, self.path.split("?")[0].lstrip("/"))
        if os.path.isfile(path):
            with open(path, "rb") as f:
                self.reply(200, mimetypes.guess_type(path)[0] or "application/octet-stream", f.read())
        else:
            self.reply(404, "text/plain", b"not found")

    def reply(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


server = HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
print("http://127.0.0.1:%d/" % server.server_port, flush=True)
server.serve_forever()
